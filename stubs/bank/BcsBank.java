package bank;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

// Stand-in for the bank: a TCP front machine and an SFTP server over one folder of <yyyyMMdd>/<accNo>_<lsh>.pdf.
// Arguments: folder, port, SFTP port, user, password.
public class BcsBank {
    private static final Charset GBK = Charset.forName("GBK");

    public static void main(String[] args) throws IOException {
        start(Paths.get(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]), args[3], args[4]);
        System.out.println("bank stand-in ready");
    }

    public static SshServer start(Path folder, int port, int sftpPort, String user, String password) throws IOException {
        SshServer sftp = SshServer.setUpDefaultServer();
        sftp.setPort(sftpPort);
        sftp.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        sftp.setPasswordAuthenticator((u, p, session) -> u.equals(user) && p.equals(password));
        sftp.setSubsystemFactories(List.of(new SftpSubsystemFactory()));
        sftp.setFileSystemFactory(new VirtualFileSystemFactory(folder.toAbsolutePath()));
        sftp.start();

        ServerSocket server = new ServerSocket(port);
        new Thread(() -> {
            while (true) {
                try (Socket socket = server.accept()) {
                    Map<String, String> request = new String(socket.getInputStream().readAllBytes(), GBK).lines()
                            .map(line -> line.split("=", 2)).collect(Collectors.toMap(pair -> pair[0], pair -> pair[1]));
                    socket.getOutputStream().write(answer(folder.resolve(request.get("transDate")), request).getBytes(GBK));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        return sftp;
    }

    static String answer(Path day, Map<String, String> request) {
        String prefix = request.get("accNo") + "_";
        if ("hisReceiptInfo".equals(request.get("trCode"))) {
            String[] names = day.toFile().list();
            return "code=0\nreceipts=" + Stream.of(names == null ? new String[0] : names)
                    .filter(name -> name.startsWith(prefix) && name.endsWith(".pdf")).sorted()
                    .map(name -> name.substring(prefix.length(), name.length() - 4)).collect(Collectors.joining(","));
        }
        String link = day.getFileName() + "/" + prefix + request.get("requestStr") + ".pdf";
        if (!Files.isRegularFile(day.resolveSibling(link))) {
            return "code=1\nmsg=回单不存在：" + link;
        }
        return "code=0\nlsh=" + request.get("requestStr") + "\nfilename=" + link;
    }
}
