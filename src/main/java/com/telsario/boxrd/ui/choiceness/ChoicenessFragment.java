/*
 * Home tab that lists modules in a RecyclerView through ChoinessAdapter. loadData sets up the list
 * and subscribes to the repository's module stream for the chosen sex. The work runs on an io
 * thread, and each list is delivered on the main thread. Each list received replaces what the
 * adapter shows, and errors are only printed.
 */
package com.telsario.boxrd.ui.choiceness;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.telsario.boxrd.adapter.ChoinessAdapter;
import com.telsario.boxrd.base.BaseFragment;
import com.telsario.boxrd.model.bean.ChoinessModule;
import com.telsario.boxrd.model.local.ConfigPrefs;
import com.telsario.boxrd.model.remote.repo.RecommendRepository;
import com.telsario.boxreader.R;

import java.util.List;

/**
 * 精选: the home modules (adverts and book sections) of the chosen sex, the cached ones first,
 * then those from the network.
 */
public class ChoicenessFragment extends BaseFragment {

    @BindView(R.id.rvChoiceness)
    RecyclerView mRvChoiceness;

    private ChoinessAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so the base class already sees the flag during its own
        // onCreate.
        dataLoaded = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choiceness;
    }

    @Override
    protected void loadData() {
        // The layout manager and adapter are attached before the request starts, so the first
        // emission has a list to fill.
        mRvChoiceness.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ChoinessAdapter();
        mRvChoiceness.setAdapter(adapter);
        // The modules follow the sex chosen on first launch (true: male sections).
        RecommendRepository.getInstance()
                .getChoiceModules(getRequestOwner(), ConfigPrefs.getInstance().getSexChoose())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ChoinessModule>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<ChoinessModule> modules) {
                        // Each emission replaces the adapter's modules, so a later list supersedes
                        // an earlier one.
                        adapter.setModules(modules);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The cached modules, if any, stay shown.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void reloadData() {
    }
}
