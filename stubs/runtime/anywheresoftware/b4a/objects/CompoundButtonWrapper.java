// The project's replacement of the runtime that main.java imports: check boxes.
package anywheresoftware.b4a.objects;

import android.widget.CompoundButton;

public class CompoundButtonWrapper {
	public static class CheckBoxWrapper extends TextViewWrapper {
		public boolean getChecked() {
			return ((CompoundButton) view).isChecked();
		}

		/** Raises the box's checkedchange event when the state changes. */
		public void setChecked(boolean checked) {
			((CompoundButton) view).setChecked(checked);
		}
	}
}
