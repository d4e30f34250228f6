// Stand-in for the unserved skin-support library: only the members this app calls.
package skin.support;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Build-in skins only: with skin "x" loaded, every view of the live activities whose background or plain text
 * colour is the colour resource "name" is shown in "name_x" when that resource exists;
 * restoreDefaultTheme brings the default colours back.
 */
public class SkinCompatManager {
    public static final int SKIN_LOADER_STRATEGY_BUILD_IN = 1;
    private static final int NONE = 1;

    private static SkinCompatManager instance;
    private final Application app;
    private final List<Activity> activities = new ArrayList<>();
    private final Map<View, int[]> defaults = new WeakHashMap<>();
    private Map<Integer, String> baseNames;
    private String skinName = "";

    private SkinCompatManager(Application application) {
        app = application;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(final Activity activity) {
                if (!activities.contains(activity)) {
                    activities.add(activity);
                    final View decor = activity.getWindow().getDecorView();
                    decor.getViewTreeObserver().addOnGlobalLayoutListener(() -> apply(decor));
                }
                apply(activity.getWindow().getDecorView());
            }

            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public static SkinCompatManager withoutActivity(Application application) {
        instance = new SkinCompatManager(application);
        return instance;
    }

    public static SkinCompatManager getInstance() {
        return instance;
    }

    public void loadSkin(String name, int strategy) {
        skinName = name == null ? "" : name;
        for (Activity activity : activities) {
            apply(activity.getWindow().getDecorView());
        }
    }

    public void restoreDefaultTheme() {
        loadSkin("", SKIN_LOADER_STRATEGY_BUILD_IN);
    }

    private void apply(View view) {
        int[] colors = defaults.get(view);
        if (colors == null) {
            colors = new int[]{view.getBackground() instanceof ColorDrawable ? ((ColorDrawable) view.getBackground()).getColor() : NONE,
                    view instanceof TextView && !((TextView) view).getTextColors().isStateful() ? ((TextView) view).getCurrentTextColor() : NONE};
            for (int i = 0; i < colors.length; i++) {
                if (!baseNames().containsKey(colors[i])) {
                    colors[i] = NONE;
                }
            }
            defaults.put(view, colors);
        }
        if (colors[0] != NONE && view.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) view.getBackground()).getColor() != skinned(colors[0])) {
            view.setBackgroundColor(skinned(colors[0]));
        }
        if (colors[1] != NONE && ((TextView) view).getCurrentTextColor() != skinned(colors[1])) {
            ((TextView) view).setTextColor(skinned(colors[1]));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                apply(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The colour of resource "name_skin" for the colour of resource "name", else the colour itself. */
    private int skinned(int color) {
        String name = baseNames().get(color);
        if (name == null || skinName.isEmpty()) {
            return color;
        }
        Resources res = app.getResources();
        int id = res.getIdentifier(name + "_" + skinName, "color", app.getPackageName());
        return id == 0 ? color : res.getColor(id);
    }

    /** Colour value to name, for colour resources that have suffixed variants and a value no other such resource has. */
    private Map<Integer, String> baseNames() {
        if (baseNames == null) {
            baseNames = new HashMap<>();
            Set<String> names = new HashSet<>();
            for (Field field : R.color.class.getFields()) {
                names.add(field.getName());
            }
            Set<Integer> shared = new HashSet<>();
            for (Field field : R.color.class.getFields()) {
                String name = field.getName();
                boolean hasVariant = false;
                for (String other : names) {
                    hasVariant |= other.startsWith(name + "_");
                }
                try {
                    int color = app.getResources().getColor(field.getInt(null));
                    if (hasVariant && baseNames.put(color, name) != null) {
                        shared.add(color);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            baseNames.keySet().removeAll(shared);
        }
        return baseNames;
    }
}
