/*
 * Shows a list of interaction options read once from the bundled asset editor/interactions.json,
 * each drawn as an icon and a name tinted by its selected flag. The constructor resolves both tint
 * colors and then loads the list, so the asset is read and parsed on the calling thread during
 * construction. checkPosition moves the single selection and redraws every row. The adapter itself
 * is the click listener for every row: it recovers the holder from the item view's tag and passes
 * its current adapter position to OnItemClickListener. Selection state lives on the Interaction
 * objects, so a list passed to setList keeps whatever flags it already has.
 */
package com.garlanex.components.h5editor.ui.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garlanex.components.R;
import com.garlanex.components.h5editor.model.Interaction;
import com.garlanex.components.util.gson.GsonUtil;
import com.garlanex.components.util.system.ScreenUtil;
import com.garlanex.components.util.utils.file.IOUtils;
import com.garlanex.components.util.utils.log.Lg;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class InteractionOptionAdapter extends RecyclerView.Adapter<InteractionOptionAdapter.ViewHolder> implements View.OnClickListener {

    private static final String TAG = "InteractionOptionAdapter";

    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private final int mSelectedColor;
    private final int mUnSelectedColor;

    private List<Interaction> mList;

    public InteractionOptionAdapter(Context context) {
        mContext = context;
        final Resources resources = context.getResources();
        mSelectedColor = resources.getColor(R.color.uikit_primary_color);
        mUnSelectedColor = resources.getColor(R.color.uikit_text_color2);
        getData();
    }

    private void getData() {
        final AssetManager assetsManager = mContext.getAssets();
        // Set to an empty list before the read, so an exception while opening, reading or parsing
        // leaves zero rows rather than an unset field.
        mList = new ArrayList<>();
        try {
            final InputStream open = assetsManager.open("editor/interactions.json");
            final String str = IOUtils.readAsString(open);
            final Gson gson = GsonUtil.getDefault();
            // The anonymous TypeToken keeps the generic element type, so Gson builds Interaction
            // objects instead of untyped maps.
            mList = gson.fromJson(str, new TypeToken<List<Interaction>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
            Lg.i(TAG, e.toString());
        }
    }

    public List<Interaction> getList() {
        return mList;
    }

    public void setList(List<Interaction> list) {
        mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.item_interaction_option, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Interaction interaction = mList.get(position);
        final boolean selected = interaction.isSelected();
        holder.mSelectedLine.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        // Names longer than four characters get a 5dp left padding, and shorter, empty or null
        // names get none. Example: a five-character name is padded, a four-character name is not.
        holder.mOptionName.setPadding(!TextUtils.isEmpty(interaction.getName()) && interaction.getName().length() > 4 ? ScreenUtil.dpToPx(5) : 0, 0, 0, 0);
        holder.mOptionName.setText(interaction.getName());
        holder.mOptionName.setTextColor(selected ? mSelectedColor : mUnSelectedColor);
        // The icon is resolved by name at runtime: a type value T maps to the drawable
        // selector_icon_T in this app's package, and getIdentifier returns 0 when no such drawable
        // exists.
        final String iconName = "selector_icon_" + interaction.getType();
        final int id = mContext.getResources().getIdentifier(iconName, "drawable", mContext.getPackageName());
        holder.micon.setImageResource(id);
        // The selected state on the ImageView lets a selector drawable switch to its selected
        // image.
        holder.micon.setSelected(selected);
        // The holder is stored as the tag so the shared onClick can get it back and read its live
        // adapter position.
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            ViewHolder holder = (ViewHolder) view.getTag();
            // getAdapterPosition can be NO_POSITION (-1) while the row is being removed, and that
            // value is passed on unchanged.
            int position = holder.getAdapterPosition();
            mOnItemClickListener.onItemClick(position);
        }
    }

    /**
     * Clears every flag and then sets only the given index, so exactly one option ends up
     * selected. The position must lie in 0..size-1, or get throws. notifyDataSetChanged rebinds
     * all rows, so both the old and the new highlight update.
     */
    public void checkPosition(int position) {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelected(false);
        }
        mList.get(position).setSelected(true);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View mSelectedLine;
        ImageView micon;
        TextView mOptionName;

        public ViewHolder(View itemView) {
            super(itemView);
            mSelectedLine = itemView.findViewById(R.id.v_selected_line);
            micon = itemView.findViewById(R.id.img_icon_interaction);
            mOptionName = itemView.findViewById(R.id.tv_library_option_name);
        }
    }
}
