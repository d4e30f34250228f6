// Stand-in for the unserved skin-support library: only the members this app calls (so far ReaderApp's start).
package skin.support;

import android.app.Application;

public class SkinCompatManager {
    private static final SkinCompatManager INSTANCE = new SkinCompatManager();

    /** Sets the library up for the application; the default skin is in force. */
    public static SkinCompatManager withoutActivity(Application application) {
        return INSTANCE;
    }
}
