/*
 * Holds process-wide push settings in one static instance: create replaces it, setters adjust it,
 * and the push service and dialog read it through the protected getInstance, visible within this
 * package. Base URL, app name and channel list are fixed at creation, while icon, button label,
 * language and target activity stay null or 0 until their setters run.
 */
package eu.torvatia.pushservice;

import java.util.List;

public class PushConfig
{
    private int icon;
    private String buttonLabel;

    /**
     * Null until create runs; each later create replaces the previous settings.
     */
    private static PushConfig instance = null;

    private final List channels;

    private final String baseUrl;

    private final String appName;

    private String language;

    private Class activityClass;

    private PushConfig(String baseUrl, String appName, List channels)
    {
        this.baseUrl = baseUrl;
        this.appName = appName;
        this.buttonLabel = null;
        this.language = null;
        this.icon = 0;
        this.channels = channels;
        this.activityClass = null;
    }

    protected static PushConfig getInstance()
    {
        return PushConfig.instance;
    }

    public static PushConfig create(String baseUrl, String appName, List channels)
    {
        PushConfig.instance = new PushConfig(baseUrl, appName, channels);
        return PushConfig.instance;
    }

    public Class getActivityClass()
    {
        return this.activityClass;
    }

    public String getLanguage()
    {
        return this.language;
    }

    /**
     * Treats name as a decimal index into the channel list: with channels [a, b] the name "1"
     * gives "b", while "2", "-1" or "x" give null, as do a null name or an empty or missing list.
     */
    public String resolveChannel(String name)
    {
        if (this.channels == null || this.channels.isEmpty() || name == null)
        {
            return null;
        }

        try
        {
            return (String)this.channels.get(Integer.parseInt(name));
        }
        catch (IndexOutOfBoundsException | NumberFormatException e)
        {
            return null;
        }
    }

    public int getIcon()
    {
        return this.icon;
    }

    public String getButtonLabel()
    {
        return this.buttonLabel;
    }

    public String getBaseUrl()
    {
        return this.baseUrl;
    }

    public void setActivityClass(Class activityClass)
    {
        this.activityClass = activityClass;
    }

    public void setLanguage(String language)
    {
        this.language = language;
    }

    public void setIcon(int icon)
    {
        this.icon = icon;
    }

    public void setButtonLabel(String label)
    {
        this.buttonLabel = label;
    }
}
