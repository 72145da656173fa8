package com.dralalin.stagvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dralalin.stagvpn.model.Config;
import com.dralalin.stagvpn.server.RetrofitClient;
import com.dralalin.stagvpn.server.api.App;
import com.dralalin.stagvpn.server.response.DefaultResponse;
import com.dralalin.stagvpn.until.MyPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import backend.Backend;
import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import retrofit2.Response;

/** The app's Retrofit client against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackendApiTest {
    private App app;

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
        MyPref.initPref(RuntimeEnvironment.getApplication());
        app = new RetrofitClient().getRetrofitInstance("main").create(App.class);
    }

    @Test
    public void registeredUserLogsInAndTheConfigKnowsTheirDevice() throws Exception {
        Response<DefaultResponse> registered = await(c -> app.registration("device-1", "Ann", "ann@example.com", "secret123", c));
        assertTrue(registered.body().isSuccess());
        assertEquals("Ann", registered.body().getMessage());

        DefaultResponse wrong = this.<Response<DefaultResponse>>await(c -> app.login("device-2", "ann@example.com", "nope", c)).body();
        assertFalse(wrong.isSuccess());

        DefaultResponse login = this.<Response<DefaultResponse>>await(c -> app.login("device-2", "ann@example.com", "secret123", c)).body();
        assertTrue(login.isSuccess());
        assertFalse(login.getAdditional_1().isEmpty());

        // Signed in: the stored token goes with every call, and the config is the user's.
        MyPref.putString("123llustsdhdgsfa234rtes", login.getAdditional_1());
        Config config = app.getConfig().execute().body().getConfig();
        assertEquals(2, config.getDevice_count());
        assertEquals(0, config.getIs_premium());
        assertEquals("device-1", config.getUser_device_id());
    }

    /** Runs a suspend call of App, letting the main looper deliver Retrofit's answer. */
    @SuppressWarnings("unchecked")
    private <T> T await(Function<Continuation<T>, Object> call) throws Exception {
        CompletableFuture<Object> done = new CompletableFuture<>();
        Object value = call.apply(new Continuation<T>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                done.complete(result);
            }
        });
        if (value != IntrinsicsKt.getCOROUTINE_SUSPENDED()) done.complete(value);
        for (int i = 0; i < 500 && !done.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Object result = done.getNow(null);
        if (result instanceof Result.Failure) throw new AssertionError(((Result.Failure) result).exception);
        return (T) result;
    }
}
