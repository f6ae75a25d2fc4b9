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
        // Completion is handed to the ActivityChecker handler as a CloudScheduler carrying this
        // kind.
        ActivityChecker.handler.post(new CloudScheduler(kind, 3));
    }
}
