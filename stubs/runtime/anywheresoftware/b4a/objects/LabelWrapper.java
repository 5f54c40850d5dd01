// The project's replacement of the runtime that main.java imports: a label (TextView).
package anywheresoftware.b4a.objects;

public class LabelWrapper extends TextViewWrapper {
}
