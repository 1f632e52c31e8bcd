// Stand-in for the ratiolayout library's net.soulwolf.widget.ratiolayout.widget.RatioAbsoluteLayout
// (not served): an AbsoluteLayout that keeps a width:height ratio. a(datum, w, h) sets the ratio;
// the datum side is measured as usual and the other side follows from w:h.
package net.soulwolf.widget.ratiolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsoluteLayout;

import net.soulwolf.widget.ratiolayout.b;

public class RatioAbsoluteLayout extends AbsoluteLayout {

    private b datum;
    private float ratioWidth;
    private float ratioHeight;

    public RatioAbsoluteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(b datum, float width, float height) {
        this.datum = datum;
        this.ratioWidth = width;
        this.ratioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a ratio (or with a side of 0, e.g. a view not laid out yet) it measures as usual.
        if (datum != null && ratioWidth > 0 && ratioHeight > 0) {
            if (datum == b.DATUM_WIDTH) {
                int width = View.MeasureSpec.getSize(widthMeasureSpec);
                int height = (int) (width * ratioHeight / ratioWidth);
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
            } else {
                int height = View.MeasureSpec.getSize(heightMeasureSpec);
                int width = (int) (height * ratioWidth / ratioHeight);
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
