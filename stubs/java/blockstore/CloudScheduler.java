// Stand-in for the Play services Block Store client implementation (renamed) blockstore.CloudScheduler (compile stand-in: called members only).
package blockstore;

public class CloudScheduler extends client.ServiceClient {
}
