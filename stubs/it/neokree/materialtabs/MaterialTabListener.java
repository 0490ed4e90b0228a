// Replacement for the MaterialTabs library, which is not served here (and was built on the old
// support library): what a tab tells when it is tapped or selected.
package it.neokree.materialtabs;

public interface MaterialTabListener {
    void onTabSelected(MaterialTab tab);

    void onTabReselected(MaterialTab tab);

    void onTabUnselected(MaterialTab tab);
}
