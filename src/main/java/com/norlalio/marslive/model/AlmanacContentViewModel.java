/*
 * Holds a fixed set of image-and-caption entries and exposes them to observers through LiveData.
 * The constructor builds the list with populateList and then publishes it, so the first value
 * observers see already holds all eleven entries.
 */
package com.norlalio.marslive.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public class AlmanacContentViewModel extends ViewModel {

    ArrayList<AlmanacContent> almanacArrayList;
    MutableLiveData<ArrayList<AlmanacContent>> contentLiveData = new MutableLiveData<>();

    public AlmanacContentViewModel() {
        // populateList must run before setValue, because almanacArrayList starts null and
        // reversing the two would publish null.
        populateList();
        // LiveData allows setValue only on the main thread, so this view model has to be created
        // there.
        contentLiveData.setValue(almanacArrayList);
    }

    /**
     * Returns the mutable holder itself, so a caller can also push a new list to every observer
     * instead of only reading it.
     */
    public MutableLiveData<ArrayList<AlmanacContent>> getContentLiveData() {
        return contentLiveData;
    }

    /**
     * Each call replaces the list with a new one, but contentLiveData keeps pointing at the old
     * list until setValue is called again. Captions are free text, not keys.
     */
    public void populateList(){
        // Entries keep the order in which they are added here, and each takes the image address
        // first and the caption second, matching AlmanacContent's two-argument constructor.
        almanacArrayList = new ArrayList<>();
        almanacArrayList.add(new AlmanacContent("https://mars.nasa.gov/files/mep/facts/Size-Mars-Facts.gif","Mars Size"));
        almanacArrayList.add(new AlmanacContent("https://mars.nasa.gov/files/mep/facts/Weight-Mars-Facts.gif" , "Mars Weight"));
        almanacArrayList.add(new AlmanacContent("https://mars.nasa.gov/files/mep/facts/Distance-Mars-Facts.gif" , "Mars Distance"));
        almanacArrayList.add(new AlmanacContent("https://mars.nasa.gov/files/mep/facts/Mars-Year-in-Earth-Days.gif" , "Mars Year"));
        almanacArrayList.add(new AlmanacContent("https://mars.nasa.gov/files/mep/facts/Volume-Mars-Facts.gif" , "Mars Volume"));
        almanacArrayList.add(new AlmanacContent("https://mars.nasa.gov/files/mep/facts/Structure-Mars-Facts.gif" , "Mars Structure"));
        almanacArrayList.add(new AlmanacContent("https://mars.nasa.gov/files/mep/facts/Mass-Mars-Facts.gif" , "Mars Mass"));
        almanacArrayList.add(new AlmanacContent("https://mars.nasa.gov/files/mep/facts/Atmosphere-Mars-Facts.gif" , "Mars Atmosphere"));
        almanacArrayList.add(new AlmanacContent("https://mars.nasa.gov/files/mep/facts/Gravity-Mars-Facts.gif" , "Mars Gravity"));
        almanacArrayList.add(new AlmanacContent("https://mars.nasa.gov/files/mep/facts/Temperature-Mars-Facts.jpg" ,"Mars Temperature"));
        almanacArrayList.add(new AlmanacContent("https://mars.nasa.gov/files/mep/facts/Moons-Mars-Facts.jpg" , "Mars Moons" ));

    }

}
