package app.index;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class FragmentTransactions {
    private FragmentTransactions() {
    }

    /** A new transaction of fragmentManager; owner is the manager that asked for it. */
    public static FragmentTransaction begin(FragmentManager owner, FragmentManager fragmentManager) {
        return fragmentManager.beginTransaction();
    }
}
