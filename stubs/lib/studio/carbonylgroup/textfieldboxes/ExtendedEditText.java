// A plain stand-in for the TextFieldBoxes library (studio.carbonylgroup.textfieldboxes), for running under Robolectric here.
// The text field itself: an ordinary EditText.
package studio.carbonylgroup.textfieldboxes;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class ExtendedEditText extends AppCompatEditText {

    public ExtendedEditText(Context context) {
        super(context);
    }

    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
