/*
 * A TextView that passes text given to setText(CharSequence, BufferType) through
 * PersianReshape.reshape before display.
 */
package project.taral.ir.Nasb.Share;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewPersian extends TextView
{

    public TextViewPersian(Context context)
    {
        super(context);
    }

    public TextViewPersian(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public TextViewPersian(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type)
    {
        // Only the toString form is reshaped, so styling spans are dropped, and a null text throws
        // here.
        super.setText(PersianReshape.reshape(text.toString()), type);
    }
}
