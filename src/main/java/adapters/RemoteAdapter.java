/*
 * Binds a list of IrCommand entries into RecyclerView rows inflated from remote_item, one row per
 * entry in list order. The adapter reads the caller's list on every bind and count, so changes to
 * that list reach the grid only after the adapter is told of them.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravorix.panasonicac.R;

import java.util.ArrayList;

import model.IrCommand;

/** The full remote's grid of other buttons: each command's name, and its icon when it has one. */
public class RemoteAdapter extends RecyclerView.Adapter<RemoteAdapter.ViewHolder> {
    /**
     * Kept as given, not copied; getItemCount and onBindViewHolder both read this same list each
     * time.
     */
    public final ArrayList<IrCommand> commands;

    public RemoteAdapter(ArrayList<IrCommand> commands) {
        this.commands = commands;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.remote_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        IrCommand command = commands.get(position);
        holder.name.setText(command.name);
        // Visibility is set on every bind, not only when hiding, because a recycled holder may
        // still be showing an earlier command's icon; GONE also frees the icon's space.
        holder.icon.setVisibility(command.icon == 0 ? View.GONE : View.VISIBLE);
        if (command.icon != 0) {
            holder.icon.setImageResource(command.icon);
        }
    }

    @Override
    public int getItemCount() {
        return commands.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.itemIcon);
            name = view.findViewById(R.id.itemName);
        }
    }
}
