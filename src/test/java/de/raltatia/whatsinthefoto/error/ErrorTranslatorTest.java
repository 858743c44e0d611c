/*
 * Passes ErrorTranslator an ApiException built from a failed HTTP answer, and also an unrelated
 * exception. Both must translate to the same unknown-error message.
 */
package de.raltatia.whatsinthefoto.error;

import static org.junit.Assert.assertEquals;

import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.raltatia.whatsinthefoto.remote.api.ApiResponseException;

import retrofit2.Response;

/** The message of a failure that is no network, outdated app or maintenance (those: DuelErrorTest): an unknown error. */
@RunWith(RobolectricTestRunner.class)
public class ErrorTranslatorTest {

    /**
     * Wraps an error response with the given status code and an empty JSON object as body in an
     * ApiResponseException, then turns it into an ApiException the way an I/O failure would be.
     */
    private static ApiException answered(int code) {
        return ApiException.createFromIOException(new ApiResponseException("failed to load from api",
                Response.error(code, ResponseBody.create(null, "{}"))));
    }

    @Test
    public void otherAnswersAndFailuresAreUnknownErrors() {
        ErrorTranslator translator = new ErrorTranslator(RuntimeEnvironment.getApplication());
        assertEquals("Une erreur inconnue est survenue.", translator.translate(answered(404)));
        assertEquals("Une erreur inconnue est survenue.", translator.translate(new IllegalStateException()));
    }
}
