// The project's replacement of the runtime that main.java imports: an image (ImageView).
package anywheresoftware.b4a.objects;

public class ImageViewWrapper extends ViewWrapper {
}
