/*
 * Binds a list of CountryModel entries into two row layouts. Open dropdown rows show flag, country
 * name and calling code. The closed, selected view shows only flag and calling code. Both methods
 * recycle rows through a ViewHolder kept in the view's tag, so child lookups happen only when a
 * row is first inflated.
 */
package com.example.commoncodelibrary.phonenumberfield

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.example.commoncodelibrary.LayoutIds
import com.example.commoncodelibrary.ViewIds

class CountryAdapter(context: Context, resource: Int, countryList: List<CountryModel>) :
    ArrayAdapter<CountryModel>(context, resource, countryList) {

    /**
     * Looked up once and shared by both row builders.
     */
    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val data = getItem(position)
        val holder: ViewHolder
        val view: View

        // A null convertView means no recycled row exists, so a row is inflated and its child
        // views are cached in a fresh holder.
        if (convertView == null) {
            holder = ViewHolder()
            view = inflater.inflate(LayoutIds.item_country_dropdown, parent, false)
            holder.name = view.findViewById(ViewIds.tvCountryName) as TextView
            holder.callingCode = view.findViewById(ViewIds.tvCallingCode) as TextView
            holder.flag = view.findViewById(ViewIds.ivFlag) as ImageView
            view.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
            view = convertView
        }

        holder.flag.setImageResource(data!!.flag)
        holder.name.text = data!!.countryName
        holder.callingCode.text = data!!.callingCode

        return view
    }

    /**
     * Every position reports id 0, so item ids cannot tell rows apart.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }


    override fun getView(position: Int, convertView: View?, container: ViewGroup): View {
        val data = getItem(position)
        val holder: ViewHolder
        val view: View

        if (convertView == null) {
            holder = ViewHolder()
            // This layout has no name view, so the holder's name field is never assigned for these
            // rows.
            view = inflater.inflate(LayoutIds.item_country_seleted, container, false)
            holder.callingCode = view.findViewById(ViewIds.tvCallingCode) as TextView
            holder.flag = view.findViewById(ViewIds.ivFlag) as ImageView
            view.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
            view = convertView
        }

        holder.flag.setImageResource(data!!.flag)
        holder.callingCode.text = data.callingCode

        return view
    }

    /**
     * The fields are lateinit, so reading one that was never assigned throws; the name is only set
     * for dropdown rows.
     */
    private class ViewHolder {
        lateinit var flag: ImageView
        lateinit var name: TextView
        lateinit var callingCode: TextView
    }
}
