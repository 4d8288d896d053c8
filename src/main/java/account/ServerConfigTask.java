/*
 * Replaces the locally registered routing servers with the list from the server configuration
 * endpoint, then saves the registry to a file. Each entry is mapped field by field into a
 * RoutingEngine. Entries whose profile name matches no known routing profile are dropped.
 */
package account;

import android.content.Context;

import io.swagger.client.ApiException;
import io.swagger.client.api.MetaApi;
import io.swagger.client.model.RoutingServer;
import io.swagger.client.model.ServerConfigResponse;

import app.model.RoutingEngine;
import org.mibevel.lib.utils.shared.RoutingServerRegistry;

public class ServerConfigTask extends ApiTask {

    public ServerConfigTask(Context context) {
        super(context);
    }

    @Override
    protected void doRequest() throws ApiException {

        MetaApi api = new MetaApi();
        ServerConfigResponse response = api.getServerConfig();

        RoutingServerRegistry registry = RoutingServerRegistry.getInstance(context);
        // Clearing happens before the loop. If an exception occurs inside it, the registry holds
        // only the entries added so far and saveToFile is not reached.
        registry.clearServers();

        for(RoutingServer server:response.getRoutingServers()){

            int  uid =          server.getUid();
            String  profileName =   server.getProfileName();
            String  frontendName =  server.getFrontendName();
            String  apiServer =     server.getRoutingUrl();
            int defaultSpeed =      server.getDefaultSpeed();
            // Missing optional fields default to no round trip, visibility 1 and profile type 0.
            boolean  useForRoundTrip =  server.isUseForRoundTrip()!=null?server.isUseForRoundTrip():false;
            int  visibility =       server.getVisibility()!=null?server.getVisibility():1;
            int  type =             server.getProfileType()!=null?server.getProfileType():0;
            String  roundtripGetMultirequestUrl =   server.getRoundtripMultiRequestUrl();
            String  roundtripGetSingleRequestUrl =  server.getRoundtripSingleRequestUrl();

            RoutingEngine.RoutingProfile routingProfile = RoutingEngine.RoutingProfile.fromKey(profileName);

            // Servers whose profile name does not resolve are skipped without an error, and the
            // task still succeeds.
            if(routingProfile!=null)
                registry.addServer(new RoutingEngine(
                    uid,
                    routingProfile,
                    frontendName,
                    apiServer,
                    defaultSpeed,
                    useForRoundTrip,
                    visibility,
                    type,
                    roundtripGetMultirequestUrl,
                    roundtripGetSingleRequestUrl));
        }

        registry.saveToFile(context);
        succeeded = true;
    }

}
