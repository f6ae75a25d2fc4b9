/*
 * Adapts a BiConsumer of a Long and a double array to MyOGLView.deliverSites, adding the request
 * id captured at construction. The Long is unboxed, so a null first argument throws
 * NullPointerException.
 */
package app.earthmoon;

import java.util.function.BiConsumer;

import opengl.MyOGLView;

public final class ViewPairConsumer implements BiConsumer {
    public final MyOGLView view;
    public final long requestId;

    public ViewPairConsumer(MyOGLView view, long l) {
        this.view = view;
        this.requestId = l;
    }

    @Override
    public final void accept(Object object, Object object2) {
        Long l = (Long)object;
        double[] dArray = (double[])object2;
        int n = MyOGLView.defaultMode;
        MyOGLView myOGLView = this.view;
        long l2 = l;
        long l3 = this.requestId;
        myOGLView.deliverSites(l3, l2, dArray);
    }
}
