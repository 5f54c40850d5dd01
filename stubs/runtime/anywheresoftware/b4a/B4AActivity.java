// The project's replacement of the runtime that main.java imports: the activity's side of the menu.
package anywheresoftware.b4a;

public interface B4AActivity {
	void addMenuItem(B4AMenuItem item);
}
