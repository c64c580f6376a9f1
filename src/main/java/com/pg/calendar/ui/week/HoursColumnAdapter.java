package com.pg.calendar.ui.week;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pg.R;

/**
 * The week view's hour column: one row per label, each as tall as an hour of the week grid.
 */
public class HoursColumnAdapter extends RecyclerView.Adapter<HoursColumnAdapter.ViewHolder> {

  public static class ViewHolder extends RecyclerView.ViewHolder {
    private final TextView hourText;

    public ViewHolder(View v) {
      super(v);
      hourText = v.findViewById(R.id.hourText);
    }
  }

  private final String[] hours;

  public HoursColumnAdapter(String[] hours) {
    this.hours = hours;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hour, parent, false);
    // An hour of the grid is twice hour_height, as in the day and week event views.
    v.getLayoutParams().height =
        (int) (parent.getContext().getResources().getDimension(R.dimen.hour_height) * 2);
    return new ViewHolder(v);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    holder.hourText.setText(hours[position]);
  }

  @Override
  public int getItemCount() {
    return hours.length;
  }
}
