/*
 * Static helpers for positioning, sizing and measuring views, plus unchecked generic casts for
 * view lookup, inflation and layout params. Position setters write left and top margins into
 * MarginLayoutParams, so the view's parent must use margin-based params, and each setter then asks
 * the parent for a new layout. Readers use measured sizes and on-screen or in-window locations, so
 * their values only mean something after the views have been measured and laid out.
 */
package de.raltatia.whatsinthefoto.util;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class UiHelper {

    /**
     * The cast is unchecked, so a wrong TView fails with ClassCastException at the caller's
     * assignment, not here.
     */
    public static <TView extends View> TView getChildAt(ViewGroup viewGroup, int index) {
        return (TView) viewGroup.getChildAt(index);
    }

    public static <TLayoutParams extends ViewGroup.LayoutParams> TLayoutParams getLayoutParams(View view) {
        return (TLayoutParams) view.getLayoutParams();
    }

    public static void setPositionInMarginLayout(View view, Point pos) {
        setPositionInMarginLayout(view, pos.x, pos.y);
    }

    /**
     * Sets v1's top margin to v2's screen Y minus v1's height. For example, v2 at y=400 with v1
     * 120 tall gives a margin of 280. v1's bottom meets v2's top only when v1's parent starts at
     * screen Y 0.
     */
    public static void setV1AboveV2(View v1, View v2) {
        int[] loc = new int[2];
        v2.getLocationOnScreen(loc);
        ViewGroup.MarginLayoutParams lp = getLayoutParams(v1);
        lp.topMargin = loc[1] - v1.getMeasuredHeight();
        v1.getParent().requestLayout();
    }

    /**
     * Works like setV1AboveV2 but uses v2's bottom edge: v2 at y=400 and 60 tall gives a margin of
     * 460.
     */
    public static void setV1BelowV2(View v1, View v2) {
        int[] loc = new int[2];
        v2.getLocationOnScreen(loc);
        ViewGroup.MarginLayoutParams lp = getLayoutParams(v1);
        lp.topMargin = loc[1] + v2.getMeasuredHeight();
        v1.getParent().requestLayout();
    }

    public static void setMarginLeft(View view, int left) {
        ViewGroup.MarginLayoutParams lp = getLayoutParams(view);
        lp.leftMargin = left;
        view.getParent().requestLayout();
    }

    public static void setPositionInMarginLayout(View view, int x, int y) {
        ViewGroup.MarginLayoutParams lp = getLayoutParams(view);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.getParent().requestLayout();
    }

    /**
     * Works with any LayoutParams type, unlike the margin setters, and also takes the MATCH_PARENT
     * or WRAP_CONTENT constants as sizes.
     */
    public static void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = width;
        lp.height = height;
        view.getParent().requestLayout();
    }

    public static void setBoundsInMarginLayout(View dst, int x, int y, int width, int height) {
        ViewGroup.MarginLayoutParams lp = getLayoutParams(dst);
        lp.leftMargin = x;
        lp.topMargin = y;
        lp.width = width;
        lp.height = height;
        dst.getParent().requestLayout();
    }

    public static Rect getBoundsInWindow(View view) {
        int[] loc = new int[2];
        view.getLocationInWindow(loc);
        return new Rect(loc[0], loc[1], loc[0] + view.getMeasuredWidth(), loc[1] + view.getMeasuredHeight());
    }

    public static Rect getBoundsOnScreen(View view) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        return new Rect(loc[0], loc[1], loc[0] + view.getMeasuredWidth(), loc[1] + view.getMeasuredHeight());
    }

    /**
     * A width of 101 gives 50.5, which Math.round turns into 51 pixels from the left edge.
     */
    public static Point getTopCenter(View view) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        return new Point(
                loc[0] + Math.round(((float) view.getMeasuredWidth()) / 2),
                loc[1]);
    }

    /**
     * Both positions are taken on screen, so the difference is the view's offset from the
     * container's top-left corner even when the two sit in different parents.
     */
    public static Point getLocationInView(View view, View container) {
        int[] locView = new int[2];
        int[] locContainer = new int[2];
        view.getLocationOnScreen(locView);
        container.getLocationOnScreen(locContainer);
        return new Point(locView[0] - locContainer[0], locView[1] - locContainer[1]);
    }

    public static Point getLocationOnScreen(View view) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        return new Point(loc[0], loc[1]);
    }

    public static Point getLocationInWindow(View view) {
        int[] loc = new int[2];
        view.getLocationInWindow(loc);
        return new Point(loc[0], loc[1]);
    }

    public static boolean areEqualBounds(View v1, View v2) {
        int[] loc1 = new int[2];
        v1.getLocationOnScreen(loc1);
        int[] loc2 = new int[2];
        v2.getLocationOnScreen(loc2);

        return loc1[0] == loc2[0]
                && loc1[1] == loc2[1]
                && v1.getMeasuredWidth() == v2.getMeasuredWidth()
                && v1.getMeasuredHeight() == v2.getMeasuredHeight();
    }

    /**
     * Copies src's screen position and measured size into dst's margins and size. When the two
     * already match, it returns without asking for a layout. The screen coordinates line up only
     * when dst's parent starts at the screen origin.
     */
    public static void setBoundsInMarginLayout(View dst, View src) {
        if (!areEqualBounds(dst, src)) {
            int[] loc = new int[2];
            src.getLocationOnScreen(loc);
            setBoundsInMarginLayout(
                    dst,
                    loc[0],
                    loc[1],
                    src.getMeasuredWidth(),
                    src.getMeasuredHeight());
        }
    }

    public static <TFragment extends Fragment> TFragment findFragmentById(FragmentActivity activity, int res) {
        return (TFragment) activity.getSupportFragmentManager().findFragmentById(res);
    }

    public static <TView extends View> TView findById(View parent, int res) {
        return parent.findViewById(res);
    }

    public static <TView extends View> TView findById(Activity activity, int res) {
        return activity.findViewById(res);
    }

    /**
     * Scales by the display density: with density 2.0, 16 dp becomes 32 px, rounded to the nearest
     * pixel.
     */
    public static int dpToPx(DisplayMetrics dm, float value) {
        return Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                value,
                dm));
    }

    /**
     * Measures the gap between the top of the lower view and the bottom of the upper one. For
     * example, v1 at y=100 with height 50 and v2 at y=200 give 50. Overlapping views give a
     * negative value.
     */
    public static int getVerticalSpace(View v1, View v2) {
        int[] loc1 = new int[2];
        v1.getLocationOnScreen(loc1);
        int[] loc2 = new int[2];
        v2.getLocationOnScreen(loc2);

        if (loc1[1] > loc2[1]) {
            return loc1[1] - (loc2[1] + v2.getMeasuredHeight());
        } else {
            return loc2[1] - (loc1[1] + v1.getMeasuredHeight());
        }
    }

    public static <TView extends View> TView inflate(LayoutInflater li, int res, ViewGroup parent, boolean attachToRoot) {
        return (TView) li.inflate(res, parent, attachToRoot);
    }

    public static <TView extends View> TView inflate(LayoutInflater li, int res, ViewGroup parent) {
        return (TView) li.inflate(res, parent, false);
    }

    /**
     * With no parent, the root's layout_ attributes from the XML are not turned into layout
     * params.
     */
    public static <TView extends View> TView inflate(LayoutInflater li, int res) {
        return (TView) li.inflate(res, null, false);
    }
}
