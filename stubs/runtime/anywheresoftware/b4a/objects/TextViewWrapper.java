// The project's replacement of the runtime that main.java imports: what labels, buttons, text fields
// and check boxes share.
package anywheresoftware.b4a.objects;

import android.widget.TextView;

public class TextViewWrapper extends ViewWrapper {
	/** Numbers are shown as their text. */
	public void setText(Object text) {
		((TextView) view).setText(String.valueOf(text));
	}

	public String getText() {
		return ((TextView) view).getText().toString();
	}

	public void setTextColor(int color) {
		((TextView) view).setTextColor(color);
	}
}
