// The project's replacement of the runtime that main.java imports: a text field (EditText).
package anywheresoftware.b4a.objects;

public class EditTextWrapper extends TextViewWrapper {
}
