/*
 * Stores at most one logged-in user in a Sugar ORM table, converting between UserInfo and the
 * UserLocal row.
 */
package com.telsario.boxrd.model.local;

import com.telsario.boxrd.model.bean.UserInfo;
import com.telsario.boxrd.model.bean.UserLocal;

public class UserLocalStore {
    private static class UserLocalStoreHolder {
        private static final UserLocalStore INSTANCE = new UserLocalStore();
    }

    public static UserLocalStore getInstance() {
        return UserLocalStoreHolder.INSTANCE;
    }

    /**
     * Any stored user is cleared before saving, so one row remains; returns the saved row's id, or
     * 0 for null input.
     */
    public long saveUser(UserInfo user) {
        if (user == null) return 0;
        UserLocal local = new UserLocal(user);
        if (getUser() == null) {
            return UserLocal.save(local);
        } else {
            clearUser();
            return UserLocal.save(local);
        }
    }

    /**
     * Reads the first row, so with a single stored user this is that user; null when none is
     * stored.
     */
    public UserInfo getUser() {
        UserLocal local = UserLocal.first(UserLocal.class);
        if (local != null) {
            return local.toUser();
        } else {
            return null;
        }
    }
    public void clearUser(){
        UserLocal.deleteAll(UserLocal.class);
    }
}
