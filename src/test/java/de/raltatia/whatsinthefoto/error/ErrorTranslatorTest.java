package de.raltatia.whatsinthefoto.error;

import static org.junit.Assert.assertEquals;

import java.net.UnknownHostException;

import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.raltatia.whatsinthefoto.remote.api.ApiResponseException;

import retrofit2.Response;

/** The message a failed server call shows: no network, outdated app (450), maintenance (503), anything else. */
@RunWith(RobolectricTestRunner.class)
public class ErrorTranslatorTest {

    private static ApiException answered(int code) {
        return ApiException.createFromIOException(new ApiResponseException("failed to load from api",
                Response.error(code, ResponseBody.create(null, "{}"))));
    }

    @Test
    public void translatesEachKindOfFailure() {
        ErrorTranslator translator = new ErrorTranslator(RuntimeEnvironment.getApplication());
        assertEquals("Pas de connexion Internet.",
                translator.translate(ApiException.createFromIOException(new UnknownHostException("api"))));
        assertEquals("Mets l’application à jour pour jouer en duel.", translator.translate(answered(450)));
        assertEquals("Les duels sont en maintenance. Réessaie plus tard.", translator.translate(answered(503)));
        assertEquals("Une erreur inconnue est survenue.", translator.translate(answered(500)));
        assertEquals("Une erreur inconnue est survenue.", translator.translate(new IllegalStateException()));
    }
}
