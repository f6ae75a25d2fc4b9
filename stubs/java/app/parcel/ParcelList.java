// Stand-in for the AndroidX Fragment FragmentManagerState (merged under an app name) app.parcel.ParcelList (compile stand-in: called members only).
package app.parcel;

import java.util.ArrayList;

public class ParcelList {
    public ArrayList<String> items;
    public ArrayList<String> selected;
    public ParcelItem[] derived;
    public int index;
    public String primaryKey;
    public ArrayList<String> tags;
    public ArrayList<ParcelEvent> events;
    public ArrayList<ParcelTag> tagInfos;
}
