/*
 * Plain holder for the widgets of one song row, kept together with the SongAdapter passed in; it
 * has no behaviour of its own and every field starts null.
 */
package cn.hi321.musicdownloader.fragment;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SongViewHolder
{
  ImageView playIcon;
  TextView artistView;
  CheckBox checkBox;
  ImageView deleteIcon;
  RelativeLayout container;
  LinearLayout layoutA;
  LinearLayout layoutB;
  LinearLayout layoutC;
  ImageView coverView;
  TextView titleView;
  final SongAdapter adapter;
  
  SongViewHolder(SongAdapter adapter)
  {
    this.adapter = adapter;
  }
}
