/*
 * Wraps a text string that is set at construction and returned by getText.
 */
package app.drawing;

public class Label
{
    String text;

    public Label(String text)
    {
        this.text = text;
    }

    public String getText()
    {
        return text;
    }
}
