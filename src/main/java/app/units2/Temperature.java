package app.units2;

public abstract class Temperature
{

    // scale index 0 means the value is already in Celsius
    public static float toCelsius(float temperature, int scaleIndex)
    {
        int scale = scaleIndex;
        // Any index other than 0 is treated as Fahrenheit, e.g. 212 becomes 100.
        return scale == 0 ?
                temperature : (temperature - 32) / 1.8F;
    }

    // scale index 1 means the value is already in Fahrenheit
    public static float toFahrenheit(float temperature, int scaleIndex)
    {
        int scale = scaleIndex;
        // Any index other than 1 is treated as Celsius, e.g. 100 becomes 212.
        return scale == 1 ?
                temperature : temperature * 1.8F + 32;
    }

}
