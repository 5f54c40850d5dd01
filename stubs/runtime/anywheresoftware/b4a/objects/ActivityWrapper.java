// The project's replacement of the runtime that main.java imports: the activity's root layout, which
// loads layout files, binds their views to the activity's fields and adds menu items.
package anywheresoftware.b4a.objects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;

import java.lang.reflect.Field;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ActivityWrapper {
	private final BA ba;
	private final BALayout layout;

	public ActivityWrapper(BA ba, String eventName) {
		this.ba = ba;
		this.layout = ba.vg;
	}

	public int getLeft() {
		return layout.getLeft();
	}

	public int getTop() {
		return layout.getTop();
	}

	public int getWidth() {
		return layout.getWidth();
	}

	public int getHeight() {
		return layout.getHeight();
	}

	/**
	 * Inflates res/layout/<name in lower case> into the activity's layout and binds each view named by
	 * its tag to the activity's field "_" + tag, with its events raised through ba.
	 */
	public void LoadLayout(String name, BA ba) throws Exception {
		// Only a compiled XML resource under res/layout is looked up here, unlike B4A, which loads
		// designer .bal files from the assets.
		int id = ba.activity.getResources().getIdentifier(name.toLowerCase(BA.cul), "layout",
				ba.activity.getPackageName());
		int first = layout.getChildCount();
		LayoutInflater.from(ba.activity).inflate(id, layout, true);
		for (int i = first; i < layout.getChildCount(); i++)
			bind(layout.getChildAt(i), ba);
	}

	private void bind(View v, final BA ba) throws Exception {
		if (v.getTag() instanceof String) {
			final String name = ((String) v.getTag()).toLowerCase(BA.cul);
			// A tagged view with no matching field throws here, unlike B4A, which leaves
			// undeclared views unassigned.
			Field field = ba.activity.getClass().getField("_" + name);
			ViewWrapper wrapper = (ViewWrapper) field.getType().getDeclaredConstructor().newInstance();
			wrapper.setObject(v);
			field.set(ba.activity, wrapper);
			v.setId(++ViewWrapper.lastId);
			if (v instanceof CompoundButton) {
				((CompoundButton) v).setOnCheckedChangeListener(
						(b, checked) -> ba.raiseEvent(b, name + "_checkedchange", checked));
			} else if (v instanceof Button) {
				v.setOnClickListener(b -> ba.raiseEvent(b, name + "_click"));
				if (ba.subExists(name + "_longclick"))
					v.setOnLongClickListener(b -> {
						ba.raiseEvent(b, name + "_longclick");
						return true;
					});
			}
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				bind(((ViewGroup) v).getChildAt(i), ba);
	}

	public void AddMenuItem(String title, String eventName) {
		((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title, null, eventName, false));
	}

	/** Only the debugger shell calls it, and there is no shell here. */
	public void reinitializeForShell(BA ba, String eventName) {
	}
}
