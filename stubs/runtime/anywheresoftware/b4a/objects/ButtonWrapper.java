// The project's replacement of the runtime that main.java imports: a button.
package anywheresoftware.b4a.objects;

public class ButtonWrapper extends TextViewWrapper {
}
