package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class InitListener2 implements OnInitializationCompleteListener
{
	public final int kind;
	
	public InitListener2(int kind)
	{
		this.kind = kind;
	}

    @Override
    public final void onInitializationComplete(InitializationStatus status)
    {
        // Completion is handed to the ActivityChecker handler as a DelayedTask of kind 3 carrying this
        // generation.
        ActivityChecker.handler.post(new DelayedTask(kind, 3));
    }
}
