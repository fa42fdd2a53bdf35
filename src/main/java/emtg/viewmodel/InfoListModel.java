/*
 * Common access to a view model's item list, returned as a raw ArrayList.
 */
package emtg.viewmodel;

import java.util.ArrayList;

public interface InfoListModel {
    ArrayList getInfoList();
}
