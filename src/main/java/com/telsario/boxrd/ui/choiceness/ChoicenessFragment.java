package com.telsario.boxrd.ui.choiceness;

import android.support.v4.app.Fragment;

public class ChoicenessFragment extends Fragment {
}
