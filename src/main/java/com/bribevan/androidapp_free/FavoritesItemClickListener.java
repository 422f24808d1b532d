/*
 * Opens the screen for a tapped favorites row. The row position indexes array_types, and that
 * entry is appended to the package name and loaded as a class. An Intent for that class is then
 * started from the Favorites activity.
 */
package com.bribevan.androidapp_free;

import android.content.Intent;

class FavoritesItemClickListener  implements android.widget.AdapterView.OnItemClickListener
{
    final Favorites favorites;
    final String[] array_types;
    FavoritesItemClickListener(Favorites inputFavorites, String[] inputArrayTypes)
    {
        favorites = inputFavorites;
        array_types = inputArrayTypes;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> parent,
                            android.view.View view, int position, long id) {

        Intent myIntent = null;
        Class ourClass = null;
        try {
            // A name with no matching class throws ClassNotFoundException, which is only printed,
            // so nothing opens.
            ourClass = Class.forName("com.bribevan.androidapp_free." + array_types[position]);
            myIntent = new Intent(favorites, ourClass    );
            favorites.startActivity(myIntent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }
}
