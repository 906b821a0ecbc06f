/*
 * Renders point-of-interest rows in one of two modes, chosen by setItems. In search mode the first
 * ten rows get numbered markers and a distance, and the keyword is highlighted in the name. In the
 * other mode the marker follows a poi_favorites_flag value and the distance is hidden. Each row is
 * a map read by string keys such as poi_name, poi_short_name, poi_address and poi_distance.
 * setPage supplies the keyword used for highlighting.
 */
package com.qualatra.ora.view.map;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.ora.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PoiSearchResultAdapter extends BaseAdapter {
	
    private Context context;
    private Context mActivity;
    /**
     * Rows as key/value maps. The constructor replaces this default with the caller's list, and
     * setItems refills that same list in place.
     */
    private List<Map<String, Object>> items =  new ArrayList<Map<String, Object>>();
    /**
     * Keyword to highlight in search mode. It is read with indexOf and isEmpty, so it must be
     * non-null whenever a search row with a name is drawn.
     */
    private String keWorld;
    /**
     * Selects the rendering mode; it stays true until setItems passes false.
     */
    private boolean isSearchResult = true;

    /**
     * Holds the row's child views in the row's tag for reuse when the row is recycled.
     */
    public final class SearchResultHolder {
        public TextView poiNameTv;
        public TextView poiAddressTv;
        private ImageView poiNumIv;
        private ImageView poiNextIv;
        private TextView poiDistanceTv;
        
    }
    public PoiSearchResultAdapter(Context context,List<Map<String, Object>>items) {
        this.context = context;
        this.items = items;
    }
    
    /**
     * Only stores the keyword and does not refresh the list, so rows pick it up the next time they
     * are drawn.
     */
    public void setPage(String keWorld) {
    	this.keWorld = keWorld;
    }
    
    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }
    
    public long getItemId(int position) {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
    	SearchResultHolder holder;
        if (convertView == null) {
            convertView=LayoutInflater.from(context).inflate(R.layout.serve_map_poisearch_result_item, null); 
            holder=new SearchResultHolder();
            holder.poiNumIv = convertView.findViewById(R.id.iv_item_mapmain);
            holder.poiNameTv = convertView.findViewById(R.id.tv_item_name_mapmain);
            holder.poiAddressTv = convertView.findViewById(R.id.tv_item_address_mapmain);
            holder.poiNextIv =convertView.findViewById(R.id.iv_next_favorites_list);
            holder.poiDistanceTv = convertView.findViewById(R.id.tv_distance_list_poi_search);
            convertView.setTag(holder);
        }else{
            holder=(SearchResultHolder) convertView.getTag();
        }
        
        // In search mode, a map that carries the poi_show_theword key is drawn as a plain entry:
        // filled marker, arrow shown, distance and address hidden, short name preferred. Only the
        // key's presence is checked, not its value.
        if(isSearchResult && items.get(position).containsKey("poi_show_theword")) {
            String name = (String) items.get(position).get("poi_name");
            String shortName = (String) items.get(position).get("poi_short_name");
            if(TextUtils.isEmpty(shortName)) {
            	holder.poiNameTv.setText(name);
            }else {
            	holder.poiNameTv.setText(shortName);
            }
            holder.poiNumIv.setImageResource(R.drawable.map_6_fill);
            holder.poiNextIv.setVisibility(View.VISIBLE);
            holder.poiDistanceTv.setVisibility(View.GONE);
            holder.poiAddressTv.setVisibility(View.GONE);
        }else  {
        	// Every other row shows its address, in either mode.
        	holder.poiAddressTv.setVisibility(View.VISIBLE);
        	if(isSearchResult) {
        		// Positions 0 to 9 get marker drawables icon_1 to icon_10; position 10 and beyond
        		// fall back to the filled marker.
        		if (position == 0) {
        			holder.poiNumIv.setImageResource(R.drawable.map_9_icon_1);
        		} else if (position == 1) {
        			holder.poiNumIv.setImageResource(R.drawable.map_9_icon_2);
        		} else if (position == 2) {
        			holder.poiNumIv.setImageResource(R.drawable.map_9_icon_3);
        		} else if (position == 3) {
        			holder.poiNumIv.setImageResource(R.drawable.map_9_icon_4);
        		}else if(position == 4) {
                    holder.poiNumIv.setImageResource(R.drawable.map_9_icon_5);
                }else if(position == 5) {
                    holder.poiNumIv.setImageResource(R.drawable.map_9_icon_6);
                }else if(position == 6) {
                    holder.poiNumIv.setImageResource(R.drawable.map_9_icon_7);
                }else if(position == 7) {
                    holder.poiNumIv.setImageResource(R.drawable.map_9_icon_8);
                }  else if (position == 8) {
        			holder.poiNumIv.setImageResource(R.drawable.map_9_icon_9);
        		}  else if (position == 9) {
        			holder.poiNumIv.setImageResource(R.drawable.map_9_icon_10);
        		} else {
        			holder.poiNumIv.setImageResource(R.drawable.map_6_fill);
        		}
        		
        		holder.poiNextIv.setVisibility(View.GONE);
        		holder.poiDistanceTv.setVisibility(View.VISIBLE);
        		// poi_distance must already be text, since it is cast to String.
        		holder.poiDistanceTv.setText((String) items.get(position).get("poi_distance"));
        	} else {
        		// A flag of "2" or "4" picks the collect_2 icon; "0", any other value or a missing
        		// flag picks collect_2_sel.
        		String poiFavoritesFlag = (String) items.get(position).get("poi_favorites_flag");
        		if ("0".equals(poiFavoritesFlag)) {
        			holder.poiNumIv.setImageResource(R.drawable.map_14_icon_collect_2_sel);
        		}else if("2".equals(poiFavoritesFlag) ||"4".equals(poiFavoritesFlag)) {
        			holder.poiNumIv.setImageResource(R.drawable.map_14_icon_collect_2);
        		} else {
        			holder.poiNumIv.setImageResource(R.drawable.map_14_icon_collect_2_sel);
        		}
                holder.poiNextIv.setVisibility(View.VISIBLE);
                holder.poiDistanceTv.setVisibility(View.GONE);
        	}
        	
            String name = (String) items.get(position).get("poi_name");
            String shortName = (String) items.get(position).get("poi_short_name");
            // Highlighting happens only in search mode, with a non-empty keyword found in the full
            // name. Otherwise the short name is shown when present, and the full name when it is
            // not.
            if(!TextUtils.isEmpty(name)) {
            	if(isSearchResult) {
            		int startIndex = name.indexOf(keWorld);  
            		if((!keWorld.isEmpty()) && (startIndex >= 0)) {
        					if(TextUtils.isEmpty(shortName)) {
        						SpannableStringBuilder builder = new SpannableStringBuilder(name);  
        						ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#0092FA"));
        						// Colours only the first occurrence. For the name "City Park" and
        						// the keyword "Park", startIndex is 5 and the span covers 5 up to
        						// 9, exclusive.
        						builder.setSpan(redSpan, startIndex, startIndex + keWorld.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
        						holder.poiNameTv.setText(builder);
        					} else {
        						SpannableStringBuilder builder = new SpannableStringBuilder(shortName);  
        						ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#0092FA"));
        						// the keyword position must be taken from the short name itself
        						int shortIndex = shortName.indexOf(keWorld);
        						// The keyword was found in the full name, but the short name may
        						// lack it; in that case the short name is shown without colour.
        						if (shortIndex >= 0) {
        							builder.setSpan(redSpan, shortIndex, shortIndex + keWorld.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
        						}
        						holder.poiNameTv.setText(builder);
        					}
            		} else {
        				if(TextUtils.isEmpty(shortName)) {
        					holder.poiNameTv.setText(name);
        				}else {
        					holder.poiNameTv.setText(shortName);
        				}
            		}
            	} else {
            		if(TextUtils.isEmpty(shortName)) {
            			holder.poiNameTv.setText(name);
            		}else {
            			holder.poiNameTv.setText(shortName);
            		}
            	}
            	
            	
            } else {
            	// An empty name clears the text so that a recycled row does not keep an old name.
            	holder.poiNameTv.setText("");
            }
            
            String address = (String) items.get(position).get("poi_address");
            // Clearing the address text likewise keeps a recycled row from showing a stale
            // address.
            if(!TextUtils.isEmpty(address)) {
            	holder.poiAddressTv.setText(address);
            } else {
            	holder.poiAddressTv.setText("");
            }
        }
        return convertView;
    }
    
    /**
     * Appends without notifying the list, so the caller must call notifyDataSetChanged for the new
     * row to appear.
     */
    public void addItem(Map<String, Object> data) {
    	items.add(data);
    }
    
    public void setItems(List<Map<String, Object>>list, boolean isSearchResult) {
    	this.isSearchResult = isSearchResult;
    	// The incoming list is copied first, so passing the adapter's own items list still works
    	// after items is cleared.
    	List<Map<String, Object>> source = new ArrayList<Map<String, Object>>(list);
    	// Clearing empties the very list object handed to the constructor, so the caller's
    	// reference sees the change too.
    	if(items != null && items.size() > 0) {
    		items.clear();
    	}else {
    		// A null or empty list is replaced with a fresh one instead of being cleared.
    		items = new ArrayList<Map<String, Object>>();
    	}
    	items.addAll(source);
    	notifyDataSetChanged();
    }
}
