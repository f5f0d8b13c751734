package app.network.converter;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * JSON bodies through Gson.
 */
public class CustomConverter {
    public static Converter.Factory create() {
        return GsonConverterFactory.create();
    }
}
