// Stand-in for VerticalTabLayout (q.rorbin) ITabView: the tab contract and the icon/title/badge descriptions built by the adapter.
package q.rorbin.verticaltablayout.widget;

import android.graphics.Color;

/**
 * A checkable tab contract plus value holders for icon, title and badge. Each Builder changes one
 * shared instance and returns it from build(), so later setter calls still change tabs already
 * built.
 */
public interface ITabView {

    void setChecked(boolean checked);

    /** 图标：选中/未选中资源，尺寸与间距单位为 dp */
    class TabIcon {
        int selectedIcon;
        int normalIcon;
        int iconWidth;
        int iconHeight;
        int margin;

        public static class Builder {
            private final TabIcon icon = new TabIcon();

            public Builder setIcon(int selectedIcon, int normalIcon) {
                icon.selectedIcon = selectedIcon;
                icon.normalIcon = normalIcon;
                return this;
            }

            public Builder setIconSize(int width, int height) {
                icon.iconWidth = width;
                icon.iconHeight = height;
                return this;
            }

            public Builder setIconMargin(int margin) {
                icon.margin = margin;
                return this;
            }

            public TabIcon build() {
                return icon;
            }
        }
    }

    /** 标题：文字、选中/未选中颜色，字号单位为 sp */
    class TabTitle {
        String content = "";
        int selectedColor = Color.BLACK;
        int normalColor = Color.GRAY;
        int textSize = 16;

        public static class Builder {
            private final TabTitle title = new TabTitle();

            public Builder setContent(String content) {
                title.content = content;
                return this;
            }

            public Builder setTextColor(int selectedColor, int normalColor) {
                title.selectedColor = selectedColor;
                title.normalColor = normalColor;
                return this;
            }

            public Builder setTextSize(int sp) {
                title.textSize = sp;
                return this;
            }

            public TabTitle build() {
                return title;
            }
        }
    }

    /** 角标（本替身不显示） */
    class TabBadge {
    }
}
