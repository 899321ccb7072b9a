/*
 * A full-screen canvas whose constructor, painting and key handling all do nothing.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class EmptyScreen extends Canvas 
{
public EmptyScreen(RR game) {
}
public final void paint(Graphics graphics) {
}
public final void keyPressed(int keyCode) {
}
}
