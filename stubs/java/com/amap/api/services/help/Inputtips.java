// Stand-in for AMap's search SDK (com.amap.api.services): input tips over PlaceTable, places whose
// name or address contains the keyword, limited to the query's city when asked.
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceTable;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    private final InputtipsQuery query;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public List<Tip> requestInputtips() throws AMapException {
        if (query.keyword.isEmpty()) throw new AMapException("无效的参数");
        List<Tip> tips = new ArrayList<>();
        for (PlaceTable.Place p : PlaceTable.PLACES) {
            if (!p.name.contains(query.keyword) && !p.address.contains(query.keyword)) continue;
            if (query.getCityLimit() && !query.city.isEmpty() && !query.city.equals(p.city)) continue;
            tips.add(new Tip(p));
        }
        return tips;
    }
}
