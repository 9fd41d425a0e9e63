// Stand-in for MPAndroidChart 3.x Legend: legend settings (not drawn here, so not kept).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
    }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
    }

    public void setForm(LegendForm shape) {
    }

    public enum LegendHorizontalAlignment {
        LEFT
    }

    public enum LegendVerticalAlignment {
        TOP
    }

    public enum LegendForm {
        NONE, LINE
    }
}
