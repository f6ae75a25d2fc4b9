package app.ads;

import app.RootActivity;

import callback.ReadyCallback;

import com.google.android.gms.internal.consent_sdk.a3_2;
import com.google.android.gms.internal.consent_sdk.e6_2;
import com.google.android.gms.internal.consent_sdk.i7_2;
import com.google.android.gms.internal.consent_sdk.o1_2;

import java.util.Queue;

import provider.ConsentFormProvider;

import yads.r13;
import yads.t34;
import yads.xx1;
import yads.y83;

/**
 * One class serves two callbacks: onReady needs the RootActivity constructor, invoke the y83 one,
 * since target is cast to match.
 */
public final class ConsentFormTask implements ReadyCallback, r13 {

        public final int requestId;
        public final Object target;

        public ConsentFormTask(int requestId, RootActivity activity) {
            this.requestId = requestId;
            this.target = activity;
        }

        @Override
        public void onReady() {
            RootActivity activity = (RootActivity) target;
            // Ignore results of a request that is no longer current
            if (requestId != ConsentFlow.requestId) { return; }
            // The request has answered, so its timeout must not fire afterwards.
            ConsentFlow.mainHandler.removeCallbacks(ConsentFlow.timeoutTask);
            // A finishing or destroyed activity cannot host a form, so this is handled as a
            // timeout.
            if (activity.isFinishing() || activity.isDestroyed()) {
                ConsentFlow.onTimeout(requestId);
                return;
            }
            int status = ConsentFlow.consentForm.b();
            // When b() reports 2, the app-open flow is resumed for this activity before the form
            // step.
            if (status == 2) {
                AppOpenManager.onActivityResumed(activity);
            }
            // Every outcome below reports through this dispatcher under the same requestId.
            ResultDispatcher onConsentResult =
                    new ResultDispatcher(requestId, 1);
            com.google.android.gms.internal.consent_sdk.d component =
                    com.google.android.gms.internal.consent_sdk.d.u(activity);
            // When this check passes, no form is built and the result is sent at once with a null
            // listener.
            if (((a3_2) ((i7_2) component.h).zzb()).a()) {
                onConsentResult.dispatch(null);
                return;
            }
            ((Queue) ((com.google.android.gms.internal.consent_sdk.b0_2) ((i7_2) component.g).zzb()).i.get())
                    .add(System.currentTimeMillis());
            com.google.android.gms.internal.consent_sdk.q_2 formCache =
                    (com.google.android.gms.internal.consent_sdk.q_2) ((i7_2) component.e_3).zzb();
            com.google.android.gms.internal.consent_sdk.g0_2.a();
            com.google.android.gms.internal.consent_sdk.p_2 showRequest =
                    new com.google.android.gms.internal.consent_sdk.p_2(activity, onConsentResult);
            e6_2 errorCallback = new e6_2(onConsentResult, 2);
            com.google.android.gms.internal.consent_sdk.g0_2.a();
            com.google.android.gms.internal.consent_sdk.r_2 formSource =
                    (com.google.android.gms.internal.consent_sdk.r_2) formCache.c.get();
            // Without a form source, the error callback gets an o1_2 with code 3 and nothing is
            // shown.
            if (formSource == null) {
                errorCallback.d(new o1_2(3, "No available form can be built.").a());
                return;
            }
            com.google.android.gms.internal.consent_sdk.c factory =
                    (com.google.android.gms.internal.consent_sdk.c) formCache.a.zzb();
            com.google.android.gms.internal.consent_sdk.d graph = factory.c;
            e6_2 moduleForLoader = (e6_2) graph.b;
            i7_2 loaderProvider = i7_2.a(new e6_2(moduleForLoader, 4));
            e6_2 sourceFactory = new e6_2(formSource, 8);
            e6_2 formSlot = new e6_2(7);
            e6_2 module = (e6_2) graph.b;
            i7_2 threadProvider = (i7_2) graph.f;
            com.google.android.gms.internal.consent_sdk.g_2 callbacks =
                    (com.google.android.gms.internal.consent_sdk.g_2) graph.i;
            i7_2 clientProvider = (i7_2) graph.c_2;
            com.google.android.gms.internal.consent_sdk.w_2 formBuilder =
                    new com.google.android.gms.internal.consent_sdk.w_2(module,
                            loaderProvider, threadProvider, callbacks, formSlot, clientProvider);
            com.google.android.gms.internal.consent_sdk.p_2 builderPair =
                    new com.google.android.gms.internal.consent_sdk.p_2(loaderProvider, formBuilder);
            i7_2 requestProvider = (i7_2) graph.d_3;
            i7_2 storeProvider = (i7_2) graph.g;
            i7_2 formFactoryProvider = i7_2.a(new ConsentFormProvider(module, requestProvider,
                    loaderProvider, clientProvider, sourceFactory, builderPair, storeProvider));
            // The slot may be bound only once
            if ((i7_2) formSlot.d != null) {
                throw new IllegalStateException();
            }
            // Must be bound before formSlot.zzb() below, which reads from this slot.
            formSlot.d = formFactoryProvider;
            com.google.android.gms.internal.consent_sdk.m_2 form =
                    (com.google.android.gms.internal.consent_sdk.m_2) formSlot.zzb();
            // Set n before b() starts the form; showRequest and errorCallback both end in
            // onConsentResult.
            form.n = true;
            form.b(showRequest, errorCallback);
        }

        @Override
        public void invoke(Object o) {
            // Valid only for instances built with the y83 constructor, since target is cast to
            // y83.
            xx1.a((y83) target, requestId, (t34) o);
        }

        public ConsentFormTask(y83 target, int requestId) {
            this.target = target;
            this.requestId = requestId;
        }
    }
