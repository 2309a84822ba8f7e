/*
 * Describes each polygon overlay the map can show and turns a chosen one into a request and a
 * point handler. A menu lists display names through getStringList, and a selected name is mapped
 * back with getPolygonDataFromName. The constant then supplies its handler and its AerisRequest.
 * Warnings requests are built from the caller's builder, optionally with default warning
 * parameters added. The outlook, drought and cyclone requests instead use per-constant builders
 * that are created lazily with defaults and can be replaced through the setters. Because enum
 * constants are singletons, those builders are shared by every caller in the process.
 */
package com.lannebex.aeris.tiles;

import android.content.Context;

import com.lannebex.aeris.communication.Action;
import com.lannebex.aeris.communication.AerisRequest;
import com.lannebex.aeris.communication.Endpoint;
import com.lannebex.aeris.communication.EndpointType;
import com.lannebex.aeris.communication.Filter;
import com.lannebex.aeris.communication.parameter.FromParameter;
import com.lannebex.aeris.communication.parameter.LimitParameter;
import com.lannebex.aeris.communication.parameter.ParameterBuilder;
import com.lannebex.aeris.communication.parameter.PlaceParameter;
import com.lannebex.aeris.communication.parameter.QueryParameter;
import com.lannebex.aeris.communication.parameter.SortParameter;
import com.lannebex.aeris.maps.AerisMapView;
import com.lannebex.aeris.maps.AerisMapsDefaultPointParameters;
import com.lannebex.aeris.maps.AerisMapsEngine;
import com.lannebex.aeris.maps.R;
import com.lannebex.aeris.maps.handlers.AdvisoriesHandler;
import com.lannebex.aeris.maps.handlers.AerisPointHandler;
import com.lannebex.aeris.maps.handlers.ConvectiveOutlookHandler;
import com.lannebex.aeris.maps.handlers.DroughtMonitorHandler;
import com.lannebex.aeris.maps.handlers.FireOutlookHandler;
import com.lannebex.aeris.maps.handlers.TropicalCycloneErrorConeHandler;
import com.lannebex.aeris.model.AerisPermissions;

import java.util.ArrayList;
import java.util.List;

public enum AerisPolygonData implements AerisOverlay {
    /**
     * legend holds a drawable resource id; NONE and TROPICAL_CYCLONE_ERROR_CONES carry 0 instead
     * of a drawable.
     */
    NONE(0, "None"), WARNINGS(R.drawable.legend_warnings, "Warnings"),
    CONVECTIVE_OUTLOOK(R.drawable.legend_convective, "Convective Outlook"),
    DROUGHT_MONITOR(R.drawable.legend_drought_monitor, "Drought Monitor"),
    FIRE_OUTLOOK(R.drawable.legend_fire_outlook, "Fire Outlook"),
    TROPICAL_CYCLONE_ERROR_CONES(0, "Tropical Cyclone Error Cones");

    private int legend;
    private String name;
    /**
     * There is one builder slot per lazily configured overlay, and null means the default is built
     * on the next request. Only the matching constant's slot is ever read; for example,
     * DROUGHT_MONITOR reads only m_droughtMonitorParameterBuilder.
     */
    private ParameterBuilder m_convectiveOutlookParameterBuilder = null;
    private ParameterBuilder m_droughtMonitorParameterBuilder = null;
    private ParameterBuilder m_fireOutlookParameterBuilder = null;
    private ParameterBuilder m_tropicalCycloneErrorConeParameterBuilder = null;

    AerisPolygonData(int legend, String name) {
        this.legend = legend;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public int getLegend() {
        return legend;
    }

    /**
     * Linear scan on the exact, case-sensitive display name. It returns null when nothing matches,
     * including for a null argument, because the constant's name is the receiver of equals. For
     * example, "Fire Outlook" gives FIRE_OUTLOOK while "fire outlook" gives null.
     */
    public static AerisPolygonData getPolygonDataFromName(String polygonName) {
        AerisPolygonData polygonData = null;

        for (AerisPolygonData data : AerisPolygonData.values()) {
            if (data.name.equals(polygonName)) {
                polygonData = data;
                break;
            }
        }
        return polygonData;
    }

    /**
     * Builds menu labels in declaration order, so NONE comes first. Every constant is added except
     * WARNINGS, which appears only when the engine's advisories permission allows it; with that
     * permission off the list holds five names.
     */
    public static List<String> getStringList(Context context) {
        AerisPermissions permissions = AerisMapsEngine.getInstance(context).getAerisMapOptionsPermissions();

        List<String> stringList = new ArrayList<String>();
        AerisPolygonData[] tileData = AerisPolygonData.values();
        for (int i = 0; i < tileData.length; i++) {
            if (tileData[i] == WARNINGS && permissions.advisories.allow) {
                stringList.add(tileData[i].name);
            } else if (tileData[i] == CONVECTIVE_OUTLOOK) {
                stringList.add(tileData[i].name);
            } else if (tileData[i] == DROUGHT_MONITOR) {
                stringList.add(tileData[i].name);
            } else if (tileData[i] == FIRE_OUTLOOK) {
                stringList.add(tileData[i].name);
            } else if (tileData[i] == TROPICAL_CYCLONE_ERROR_CONES) {
                stringList.add(tileData[i].name);
            } else if (tileData[i] == NONE) {
                stringList.add(tileData[i].name);
            }
        }
        return stringList;
    }

    /**
     * Each call creates a new handler bound to the given view. NONE falls to default and yields
     * null, so callers must check the result before using it.
     */
    public AerisPointHandler getHandler(AerisMapView view) {
        switch (this) {
            case WARNINGS:
                return new AdvisoriesHandler(view);
            case CONVECTIVE_OUTLOOK:
                return new ConvectiveOutlookHandler(view);
            case DROUGHT_MONITOR:
                return new DroughtMonitorHandler(view);
            case FIRE_OUTLOOK:
                return new FireOutlookHandler(view);
            case TROPICAL_CYCLONE_ERROR_CONES:
                return new TropicalCycloneErrorConeHandler(view);
            default:
                return null;
        }
    }

    /**
     * Legacy variant. For WARNINGS it builds a fixed advisories query for the three listed warning
     * types, newest first by dt:-1 and capped at 100 results, scoped to the given place and
     * action. The other overlays delegate to their cached builders, and NONE returns null.
     */
    @Deprecated
    public AerisRequest getRequest(PlaceParameter place, Action action, LimitParameter limitParameter, FromParameter fromParameter, SortParameter sortParameter) {
        AerisRequest request = null;
        switch (this) {
            case WARNINGS:
                Endpoint endpoint = new Endpoint(EndpointType.ADVISORIES);
                QueryParameter queryParameter = new QueryParameter("type:FF.W;type:TO.W;type:SV.W");
                SortParameter sort = new SortParameter("dt:-1");
                LimitParameter limit = new LimitParameter(100);
                request = new AerisRequest(endpoint, action, place, limit, queryParameter, sort);
                break;
            case CONVECTIVE_OUTLOOK:
                request = getConvectiveOutlookRequest();
                break;
            case DROUGHT_MONITOR:
                request = getDroughtMonitorRequest();
                break;
            case FIRE_OUTLOOK:
                request = getFireOutlookRequest();
                break;
            case TROPICAL_CYCLONE_ERROR_CONES:
                request = getTropicalCycloneErrorConesRequest();
                break;
        }

        return request;
    }

    /**
     * For WARNINGS, the default warning parameters are attached to the caller's builder, which is
     * changed in place before it is built. The other overlays ignore action and parameterBuilder
     * and use their own cached builders. NONE leaves request null, so the debug flag is only
     * applied when a request exists.
     */
    @Override
    public AerisRequest getRequest(Action action, ParameterBuilder parameterBuilder, Context context) {
        AerisRequest request = null;
        AerisMapsDefaultPointParameters defaultParams = AerisMapsEngine.getInstance(context).getDefaultPointParameters();
        switch (this) {
            case WARNINGS:
                Endpoint endpoint = new Endpoint(EndpointType.ADVISORIES);
                defaultParams.getWarningParameters().attachParametersToBuilder(parameterBuilder);

                request = new AerisRequest(endpoint, action, parameterBuilder.build());
                break;
            case CONVECTIVE_OUTLOOK:
                request = getConvectiveOutlookRequest();
                break;
            case DROUGHT_MONITOR:
                request = getDroughtMonitorRequest();
                break;
            case FIRE_OUTLOOK:
                request = getFireOutlookRequest();
                break;
            case TROPICAL_CYCLONE_ERROR_CONES:
                request = getTropicalCycloneErrorConesRequest();
                break;
        }

        if (request != null && defaultParams.isDebugEnabled()) {
            request.withDebugOutput(true);
        }

        return request;
    }

    /**
     * useDefaultParams is unboxed, so passing null throws NullPointerException. With false,
     * WARNINGS uses the caller's builder exactly as given and no debug output is set; the other
     * overlays produce the same request either way.
     */
    public AerisRequest getRequest(Action action, ParameterBuilder parameterBuilder, Context context, Boolean useDefaultParams) {
        AerisRequest request = null;
        if (useDefaultParams) {
            request = getRequest(action, parameterBuilder, context);
        } else {
            switch (this) {
                case WARNINGS:
                    Endpoint endpoint = new Endpoint(EndpointType.ADVISORIES);
                    request = new AerisRequest(endpoint, action, parameterBuilder.build());
                    break;
                case CONVECTIVE_OUTLOOK:
                    request = getConvectiveOutlookRequest();
                    break;
                case DROUGHT_MONITOR:
                    request = getDroughtMonitorRequest();
                    break;
                case FIRE_OUTLOOK:
                    request = getFireOutlookRequest();
                    break;
                case TROPICAL_CYCLONE_ERROR_CONES:
                    request = getTropicalCycloneErrorConesRequest();
                    break;
            }
        }
        return request;
    }

    /**
     * On first use this creates the default search builder (GEO_POLY filter, sorted by code, from
     * today) and stores it. Later calls reuse the stored builder, or one set through the setter,
     * as is, and each call still builds a fresh request from it.
     */
    private AerisRequest getConvectiveOutlookRequest() {
        Endpoint endpoint = new Endpoint(EndpointType.CONVECTIVE_OUTLOOK);
        Action action = Action.SEARCH;
        if (m_convectiveOutlookParameterBuilder == null) {
            ParameterBuilder parameterBuilder = new ParameterBuilder();
            parameterBuilder.withFilter(Filter.GEO_POLY.getCode());
            parameterBuilder.withSort("code");
            parameterBuilder.withFrom("today");
            m_convectiveOutlookParameterBuilder = parameterBuilder;
        }

        return new AerisRequest(endpoint, action, m_convectiveOutlookParameterBuilder.build());
    }

    /**
     * Same lazy pattern as the convective outlook but with its own slot, so changing one overlay's
     * builder never affects another.
     */
    private AerisRequest getDroughtMonitorRequest() {
        Endpoint endpoint = new Endpoint(EndpointType.DROUGHTS_MONITOR);
        Action action = Action.SEARCH;
        if (m_droughtMonitorParameterBuilder == null) {
            ParameterBuilder parameterBuilder = new ParameterBuilder();
            parameterBuilder.withFilter(Filter.GEO_POLY.getCode());
            parameterBuilder.withSort("code");
            parameterBuilder.withFrom("today");
            m_droughtMonitorParameterBuilder = parameterBuilder;
        }

        return new AerisRequest(endpoint, action, m_droughtMonitorParameterBuilder.build());
    }

    /**
     * Same defaults as the other outlooks, sent to the fires outlook endpoint.
     */
    private AerisRequest getFireOutlookRequest() {
        Endpoint endpoint = new Endpoint(EndpointType.FIRES_OUTLOOK);
        Action action = Action.SEARCH;
        if (m_fireOutlookParameterBuilder == null) {
            ParameterBuilder parameterBuilder = new ParameterBuilder();
            parameterBuilder.withFilter(Filter.GEO_POLY.getCode());
            parameterBuilder.withSort("code");
            parameterBuilder.withFrom("today");
            m_fireOutlookParameterBuilder = parameterBuilder;
        }

        return new AerisRequest(endpoint, action, m_fireOutlookParameterBuilder.build());
    }

    /**
     * Unlike the outlook overlays, this uses Action.NONE and defaults to at most 25 cyclones
     * filtered by geo, newest first.
     */
    private AerisRequest getTropicalCycloneErrorConesRequest() {
        Endpoint endpoint = new Endpoint(EndpointType.TROPICAL_CYCLONES);
        Action action = Action.NONE;
        if (m_tropicalCycloneErrorConeParameterBuilder == null) {
            ParameterBuilder parameterBuilder = new ParameterBuilder();
            parameterBuilder.withLimit(25);
            parameterBuilder.withFilter("geo");
            parameterBuilder.withSort("dt:-1");
            m_tropicalCycloneErrorConeParameterBuilder = parameterBuilder;
        }

        return new AerisRequest(endpoint, action, m_tropicalCycloneErrorConeParameterBuilder.build());
    }

    /**
     * Replaces the builder used for later convective outlook requests; since the constant is
     * shared, every caller sees the change. Passing null restores the defaults on the next
     * request. Only the CONVECTIVE_OUTLOOK constant reads this slot.
     */
    public void setConvectiveOutlookParameters(ParameterBuilder parameterBuilder) {
        m_convectiveOutlookParameterBuilder = parameterBuilder;
    }

    public void setDroughtMonitorParameters(ParameterBuilder parameterBuilder) {
        m_droughtMonitorParameterBuilder = parameterBuilder;
    }

    public void setFireOutlookParameters(ParameterBuilder parameterBuilder) {
        m_fireOutlookParameterBuilder = parameterBuilder;
    }

    public void setTropicalCycloneErrorConesParameters(ParameterBuilder parameterBuilder) {
        m_tropicalCycloneErrorConeParameterBuilder = parameterBuilder;
    }
}
