/*
 * Runs one LayerPanel action chosen by mode. Mode 0 applies the panel's layer settings, to the
 * mission panel when showMoon is set and otherwise to the orbital panel and orbit preferences, and
 * then dismisses the panel. Mode 1 performs a pending scroll once layout has settled. Modes 2 and
 * 3 forward to the panel's back handling and toggle positioning, and any other mode only
 * dismisses.
 */
package app.ui;

import android.content.SharedPreferences;

import app.RootActivity;
import app.bootstrap.Catalog;
import app.bootstrap.RequestSpec;
import app.bootstrap.SatelliteCatalog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.SortedMap;

import opengl.MyOGLView;

import app.ads.AdRequestConfig;
import storage.LayerSettingsStore;

public final class ActionRunnable implements Runnable {

   public final int mode;
   public final LayerPanel target;

   public ActionRunnable(LayerPanel p, int m) {
      this.mode = m;
      this.target = p;
   }

   @Override // java.lang.Runnable
   public final void run() {
      switch(mode) {
         case 0: {
            LayerPanel panel = this.target;
            AdRequestConfig settings = panel.layerState.copy();
            RootActivity act = panel.activity;
            if(panel.showMoon) {
               MissionPanel mp = act.missionPanel;
               mp.settings = settings.copy();
               LayerSettingsStore.save(mp.prefs, settings);
               ArrayList markers = mp.markers;
               int length = markers.size();
               int marker = 0;
               // Each marker's press state is reset before clearMarkers empties the list.
               while(length > marker) {
                  Object circle = markers.get(marker);
                  ++marker;
                  ((CircleTouchButton)circle).resetPress();
               }
               mp.clearMarkers();
               if(mp.hasPanel()) {
                  mp.dismissPanel();
               }
               // A subscribed mission panel first clears the GL view's tracked points and its
               // flag, so updateSubscription starts from the new stored settings with no
               // subscription in place.
               if(mp.subscribed) {
                  mp.activity.glView.setTrackedPoints(null, null);
                  mp.subscribed = false;
               }
               mp.updateSubscription();
            } else {
               OrbitalPanel oui = act.orbitalPanel;
               boolean stopOrbital = true;
               if(oui != null) {
                  RootActivity act3 = oui.activity;
                  // Stays 0 when the view is not tracking, so both lookups below then search for
                  // id 0.
                  int trackedNorad = 0;
                  MyOGLView view = act3.glView;
                  if(view.tracking) {
                     trackedNorad = view.focusedId;
                  }
                  // Prefer the entry from the loaded catalog, else fall back to the static table
                  Catalog catalog = act3.glView.getCatalog();
                  RequestSpec spec = null;
                  if(catalog != null) {
                     SortedMap byId = SatelliteCatalog.catalog;
                     Iterator iterator = catalog.entries.iterator();
                     while(iterator.hasNext()) {
                        RequestSpec candidate = (RequestSpec)iterator.next();
                        if(candidate.noradId == trackedNorad) {
                           spec = candidate;
                           break;
                        }
                     }
                  }
                  // The static table is used when there is no loaded catalog or no catalog entry
                  // matched.
                  if(spec == null) {
                     spec = SatelliteCatalog.findById(trackedNorad);
                  }
                  // stopOrbital starts true, so disabled settings always stop tracking. With
                  // settings enabled and no entry found, tracking continues. With an entry,
                  // tracking stops only when isEnabled rejects its category mask and id. Example:
                  // enabled, entry found, isEnabled true → stopOrbital false → the panel is left
                  // as is.
                  if(settings.enabled) {
                     if(spec == null) {
                        stopOrbital = false;
                     } else {
                        stopOrbital = !settings.isEnabled(spec.categoryMask, Integer.toString(trackedNorad));
                     }
                  }
                  if(stopOrbital) {
                     oui.panelState.reset();
                     oui.clearTrack();
                     oui.stopTrackingAndAttitude();
                     oui.updateViews();
                  }
               }
               // Saved and applied even when there is no orbital panel.
               LayerSettingsStore.save((SharedPreferences)act.orbitPrefs.preferences, settings);
               act.applyOrbitalSettings();
               OrbitalPanel orbUi = act.orbitalPanel;
               if(orbUi != null) {
                  // The selection is cleared before the list and catalog are rebuilt under the new
                  // settings.
                  orbUi.selectedInfo = null;
                  orbUi.refreshList();
                  orbUi.reloadCatalog();
               }
            }
            this.target.dismiss();
            return;
         }
         case 1: {
            LayerPanel panel = this.target;
            // focusedIndex is a pending y offset. The scroll waits until nothing is pending a
            // layout and the scroll view has height; until then the value is kept, so a later run
            // can retry. Resetting it to -1 first makes the scroll happen once.
            if(panel.focusedIndex >= 0 && !panel.contentLayout.isLayoutRequested() && panel.scrollView.getHeight() > 0) {
               int mainRef = panel.focusedIndex;
               panel.focusedIndex = -1;
               panel.scrollView.scrollTo(0, mainRef);
            }
            return;
         }
         case 2: {
            this.target.handleBackPress();
            return;
         }
         case 3: {
            this.target.positionToggle();
            return;
         }
         default: {
            this.target.dismiss();
         }
      }
   }
}
