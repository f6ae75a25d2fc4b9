/*
 * Defers a call to the static ec5.a until close: the constructor captures two lists, an ec5 and a
 * callback, and close passes all four on unchanged.
 */
package app.dispatch;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import functions.Callback2;

import yads.bp0;
import yads.ec5;

/** Closeable that hands its captured lists and callback to ec5 on close. */
public final class CloseableBinder implements bp0 {
	public final List collectorList;
	public final ArrayList collectorNameList;
	public final ec5 collector;
	public final Callback2 callback;

	/**
	 * Both lists arrive as ArrayList, though the first field is declared as List.
	 */
	public CloseableBinder(ArrayList collectorList, ArrayList collectorNameList, ec5 collector, Callback2 callback) {
		this.collectorList = collectorList;
		this.collectorNameList = collectorNameList;
		this.collector = collector;
		this.callback = callback;
	}

	@Override
	public final void close() throws IOException {
		// Each call to close repeats ec5.a with the same references, because nothing here records
		// that close already ran.
		ec5.a(collectorList, collectorNameList, collector, callback);
	}

}
