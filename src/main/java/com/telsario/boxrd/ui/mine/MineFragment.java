package com.telsario.boxrd.ui.mine;

import android.support.v4.app.Fragment;

public class MineFragment extends Fragment {
}
