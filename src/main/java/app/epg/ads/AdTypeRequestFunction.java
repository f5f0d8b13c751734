/*
 * Map step of requestAdType: posts the JSON body built by the repository to the given url and
 * parses the response into an AdTypeResult. An IOException here becomes the stream's error and
 * reaches ErrorLogConsumer.
 */
package app.epg.ads;

import com.teldefen.newlive.model.ad.AdTypeResult;
import com.torletro.utils.http.HttpUtils;

import io.reactivex.functions.Function;

import java.io.IOException;

public class AdTypeRequestFunction implements Function<String, AdTypeResult> {
    public final AdRepository repository;

    public AdTypeRequestFunction(AdRepository repository) {
        this.repository = repository;
    }

    @Override
    public AdTypeResult apply(String url) throws IOException {
        return HttpUtils.postJson(AdRepository.getAdTypeBody(repository)).url(url).build()
                .get(AdTypeResult.class);
    }
}
