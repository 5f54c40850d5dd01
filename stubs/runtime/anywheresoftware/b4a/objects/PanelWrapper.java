// The project's replacement of the runtime that main.java imports: a panel (AbsoluteLayout).
package anywheresoftware.b4a.objects;

public class PanelWrapper extends ViewWrapper {
}
