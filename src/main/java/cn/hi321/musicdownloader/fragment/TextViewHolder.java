/*
 * Holder for the single TextView of a text row, kept together with the SongAdapter passed in.
 */
package cn.hi321.musicdownloader.fragment;

import android.widget.TextView;

class TextViewHolder
{
  TextView textView;
  final SongAdapter adapter;
  
  TextViewHolder(SongAdapter adapter)
  {
    this.adapter = adapter;
  }
}
