// Stand-in for VerticalTabLayout (q.rorbin) TabView: one tab, its icon left of its title, switching icon, colour and selected state when checked.
package q.rorbin.verticaltablayout.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One centred TextView tab with its icon as a left compound drawable. setChecked, first called
 * unchecked from the constructor, reapplies text, colour and icon.
 */
public class TabView extends TextView implements ITabView {
    private final TabIcon icon;
    private final TabTitle title;

    public TabView(Context context, TabIcon icon, TabTitle title) {
        super(context);
        this.icon = icon;
        this.title = title;
        setGravity(Gravity.CENTER);
        setChecked(false);
    }

    @Override
    public void setChecked(boolean checked) {
        setSelected(checked);
        float density = getResources().getDisplayMetrics().density;
        if (title != null) {
            setText(title.content);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, title.textSize);
            setTextColor(checked ? title.selectedColor : title.normalColor);
        }
        if (icon != null) {
            int res = checked ? icon.selectedIcon : icon.normalIcon;
            Drawable drawable = res != 0 ? getContext().getDrawable(res) : null;
            if (drawable != null) {
                // Sizes are in dp, so width 24 at density 2.0 gives 48 px; a width of 0 uses the
                // drawable's own width.
                int w = icon.iconWidth > 0 ? (int) (icon.iconWidth * density) : drawable.getIntrinsicWidth();
                int h = icon.iconHeight > 0 ? (int) (icon.iconHeight * density) : drawable.getIntrinsicHeight();
                drawable.setBounds(0, 0, w, h);
            }
            setCompoundDrawables(drawable, null, null, null);
            setCompoundDrawablePadding((int) (icon.margin * density));
        }
    }
}
